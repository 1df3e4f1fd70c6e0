/*
 * Shows a screen built in code with a close button, the saved-PIN message and a done button,
 * stacked vertically. Both buttons pass their clicks to an MfaPinNewCreatedClickListener that
 * holds this activity and a number: 1 for close, 0 for done. The public fields expose a lazily
 * created view model and a session state object to outside code.
 */
package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.mfa.MfaBaseViewModel
import app.mfa.MfaPinNewCreatedClickListener
import app.mfa.MfaSessionState
import com.jalviza.arrow.R

/**
 * The new PIN made for a forgotten one (its callers: PinCreationObserver and MfaPinNewCreatedClickListener):
 * says it is saved; OK and close go back, where the saved-PIN message shows.
 */
class MfaPinNewCreatedActivity : AppCompatActivity() {
    companion object {
        /**
         * Its value 0 is the same as Activity.RESULT_CANCELED.
         */
        const val DEFAULT_RESULT = 0
    }

    /**
     * The field holds the Lazy, not the view model. The view model is created on the first read of
     * value, and that read must wait until the activity is attached to its application.
     */
    @JvmField
    val viewModel = viewModels<MfaBaseViewModel>()
    /**
     * A new MfaSessionState is made with every instance, so a recreated activity starts with a
     * fresh one.
     */
    @JvmField
    val phaseStore = MfaSessionState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(Button(this).apply {
            id = R.id.mfa_icon
            setText(R.string.common_button_close)
            // The number 1 lets the shared listener class tell the close button from the done
            // button, which passes 0.
            setOnClickListener(MfaPinNewCreatedClickListener(this@MfaPinNewCreatedActivity, 1))
        })
        layout.addView(TextView(this).apply { setText(R.string.mfa_pin_saved) })
        layout.addView(Button(this).apply {
            id = R.id.mfa_done_button
            setText(R.string.mfa_numpad_done)
            setOnClickListener(MfaPinNewCreatedClickListener(this@MfaPinNewCreatedActivity, 0))
        })
        // Called after all three children are added, so the views appear in that order.
        setContentView(layout)
    }
}
