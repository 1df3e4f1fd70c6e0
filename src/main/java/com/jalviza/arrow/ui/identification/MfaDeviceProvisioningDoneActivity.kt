package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalviza.arrow.R

/**
 * The end of provisioning: strong identification is on; the "Biometric"
 * extra says whether biometrics were added too. OK closes it.
 */
class MfaDeviceProvisioningDoneActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { setText(R.string.mfa_provisioning_done_title) })
        layout.addView(Button(this).apply {
            id = R.id.mfa_done_button
            setText(R.string.mfa_numpad_done)
            setOnClickListener { finish() }
        })
        setContentView(layout)
    }
}
