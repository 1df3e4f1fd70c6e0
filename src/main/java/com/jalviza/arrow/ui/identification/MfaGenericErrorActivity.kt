package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import android.content.Context
import android.content.Intent
import app.mfa.MfaGenericErrorClickListener
import app.ui.base.BaseActivity
import com.jalviza.arrow.R
import databinding.MfaGenericErrorActivityBinding

internal class MfaGenericErrorActivity : BaseActivity() {
    override fun getScreenName(): String = ""

    override fun isToolbarVisible(): Boolean = false

    lateinit var binding: MfaGenericErrorActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MfaGenericErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val titleStr = intent.getStringExtra("ERROR_TITLE")
        binding.title.setText(titleStr)
        // The explanation is read as a CharSequence rather than a String, so any styling spans the
        // caller set survive.
        val explanationCharSeq = intent.getCharSequenceExtra("ERROR_EXPLANATION")
        binding.explanation.setText(explanationCharSeq)
        // A missing flag means false, so the explanation is centered unless a caller asks for left
        // alignment.
        if (intent.getBooleanExtra("ERROR_EXPLANATION_LEFT_GRAVITY", false))
            binding.explanation.gravity = Gravity.LEFT
        else
            binding.explanation.gravity = Gravity.CENTER_HORIZONTAL


        val reasonStr = intent.getStringExtra("ERROR_REASON")

        // A null or empty reason leaves the reason view at its layout visibility. For example, the
        // reason "E42" is shown as the app_core_errorReason string, then a colon, a space and E42.
        if (!reasonStr.isNullOrEmpty()) {
            binding.reason.visibility = TextView.VISIBLE

            val debugTxt = "${getString(R.string.app_core_errorReason)}: $reasonStr"
            binding.reason.text = debugTxt
        }

        // Index 0 is the main button and 1 the close button for the shared listener.
        // Both reset the identification phase to IDLE before closing, so later flows start from idle.
        binding.button.setOnClickListener(MfaGenericErrorClickListener(this, 0))
        binding.closeButton.setOnClickListener(MfaGenericErrorClickListener(this, 1))
    }

    companion object {
        internal const val DEFAULT_RESULT= 0

        /** The screen's start intent (the main frame's MainWebObserver, the pending-authorization check). */
        @JvmStatic
        @JvmOverloads
        fun startWithData(context: Context, title: String, explanation: CharSequence, leftGravity: Boolean = false, reason: String? = null): Intent =
            Intent(context, MfaGenericErrorActivity::class.java).putExtra("ERROR_TITLE", title)
                .putExtra("ERROR_EXPLANATION", explanation).putExtra("ERROR_EXPLANATION_LEFT_GRAVITY", leftGravity)
                .putExtra("ERROR_REASON", reason)
    }
}
