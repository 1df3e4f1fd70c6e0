package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import base.BaseActivity
import com.jalviza.arrow.R
import databinding.MfaGenericErrorActivityBinding
import app.mfa.MfaGenericErrorClickListener

internal class MfaGenericErrorActivity : BaseActivity() {
    override fun getScreenName(): String = ""

    override fun isToolbarVisible(): Boolean = false

    lateinit var binding: MfaGenericErrorActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MfaGenericErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing title or explanation extra leaves that text empty.
        val titleStr = intent.getStringExtra("ERROR_TITLE")
        binding.title.setText(titleStr)
        val explanationCharSeq = intent.getCharSequenceExtra("ERROR_EXPLANATION")
        binding.explanation.setText(explanationCharSeq)
        // Left gravity lets longer, multi-line explanations read naturally; the default is
        // centred.
        if (intent.getBooleanExtra("ERROR_EXPLANATION_LEFT_GRAVITY", false))
            binding.explanation.gravity = Gravity.LEFT
        else
            binding.explanation.gravity = Gravity.CENTER_HORIZONTAL


        val reasonStr = intent.getStringExtra("ERROR_REASON")

        // The reason line stays hidden when the extra is null or empty, keeping its layout
        // visibility.
        if (!reasonStr.isNullOrEmpty()) {
            binding.reason.visibility = TextView.VISIBLE

            // Shown as "<label>: <reason>", e.g. a reason of 500 shows as the label followed by ":
            // 500".
            val debugTxt = "${getString(R.string.app_core_errorReason)}: $reasonStr"
            binding.reason.text = debugTxt
        }

        // Index 0 is the main button and 1 the close button for the shared listener.
        binding.button.setOnClickListener(MfaGenericErrorClickListener(this, 0))
        binding.closeButton.setOnClickListener(MfaGenericErrorClickListener(this, 1))
    }

    companion object {
        internal const val DEFAULT_RESULT= 0
    }
}
