package com.jalviza.arrow.ui.identification

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R

/**
 * A forgotten PIN (gap, shortest form from its callers): the PIN cannot be recovered, so this device's strong
 * identification is reset and provisioned again (strong-auth page, a new PIN), as MfaDeviceProvisioningStartActivity
 * does. Reached from the main frame, from the PIN change screen, or after too many wrong PINs.
 */
class MfaPinForgotStartActivity : AppCompatActivity() {
    companion object {
        /** Set before the screen starts (the main frame's view model); told when the new provisioning ends. */
        @JvmField
        var listener: MfaDeviceProvisioningInterface? = null

        @JvmField
        var skipIntro = false

        /** True when the PIN change locked the device (too many wrong PINs) rather than the user's choice. */
        @JvmField
        var fromTooManyRetries = false

        @JvmStatic
        fun assignViewModel(viewModel: MfaDeviceProvisioningInterface) {
            listener = viewModel
        }

        @JvmStatic
        fun assignSkipIntroFlag(skip: Boolean) {
            skipIntro = skip
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply {
            setText(if (fromTooManyRetries) R.string.mfa_pin_forgot_locked else R.string.mfa_pin_forgot_text)
        })
        layout.addView(Button(this).apply {
            id = R.id.mfa_provisioning_start
            setText(R.string.mfa_provisioning_start_button)
            setOnClickListener { start() }
        })
        setContentView(layout)
        if (skipIntro) {
            start()
        }
    }

    private fun start() {
        fromTooManyRetries = false
        (application as PostiApplication).appComponent!!.mfaRepository().reset()
        listener?.let { MfaDeviceProvisioningStartActivity.assignViewModel(it) }
        MfaDeviceProvisioningStartActivity.assignSkipIntroFlag(true)
        startActivity(Intent(this, MfaDeviceProvisioningStartActivity::class.java))
        finish()
    }
}
