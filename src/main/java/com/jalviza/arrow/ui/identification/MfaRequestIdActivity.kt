package com.jalviza.arrow.ui.identification

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mfa.MfaRequestIdClickListener
import com.jalviza.arrow.R

/**
 * A pending authorization shown for the user's decision: the request's
 * binding message (extra "request_id"); approve returns RESULT_OK, reject (MfaRequestIdClickListener) returns 2
 * (IdentificationResultListener 2).
 */
class MfaRequestIdActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_RESULT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { setText(R.string.mfa_request_title) })
        // The extra's text is shown as the binding message; a missing extra leaves the view empty.
        layout.addView(TextView(this).apply { id = R.id.mfa_pin_title; text = intent.getStringExtra("request_id") })
        layout.addView(Button(this).apply {
            id = R.id.mfa_request_approve
            setText(R.string.mfa_request_approve)
            // RESULT_OK (-1) with no data: approval carries no id back.
            setOnClickListener { setResult(RESULT_OK); finish() }
        })
        layout.addView(Button(this).apply {
            id = R.id.mfa_request_reject
            setText(R.string.mfa_request_reject)
            // A missing extra is passed on as an empty id.
            setOnClickListener(MfaRequestIdClickListener(this@MfaRequestIdActivity, intent.getStringExtra("request_id") ?: "", 0))
        })
        setContentView(layout)
    }

    /** The user refused the request: the caller gets 2 (a rejection) with the request's id. */
    fun handleRequestId(requestId: String) {
        // 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0, as back gives), so the caller can
        // tell a rejection.
        setResult(2, Intent().putExtra("request_id", requestId))
        finish()
    }
}
