package com.jalviza.arrow.ui.collector

import android.os.Bundle
import android.text.InputFilter
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.ui.base.BaseActivity
import bindings.ActivityCollectorBinding
import com.jalviza.arrow.util.isValidPersonalIdentityCode
import com.jalviza.arrow.util.ServiceUrlProvider
import ui.collector.CollectorClickListener
import ui.collector.UppercaseInputFilter

/**
 * Collector credit's terms before a collector payment (started by CollectorBridgeActivity for its
 * result): an intro page, then the personal identity code and the agreement to the terms.
 * Continue returns RESULT_OK with "SSN" and "AGREED"; back on the first page returns
 * RESULT_CANCELED; links open the credit terms (PdfActivity) and the privacy page. A gap in its
 * shortest form, with the members ui/collector reads; its clicks are ui.collector.CollectorClickListener's
 * (CollectorObserver waits in src/pending, see docs/payment.md).
 */
class CollectorActivity : BaseActivity() {
    @JvmField var binding: ActivityCollectorBinding? = null
    private val model by viewModels<CollectorViewModel>()

    fun getViewModel(): CollectorViewModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCollectorBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.flipper.displayedChild = DEFAULT_PAGE
        model.serviceUrlProvider = ServiceUrlProvider(ServiceUrlProvider.LanguageProvider(preferences()))
        binding.nextButton.setOnClickListener(CollectorClickListener(this, 1))
        binding.termsLink.setOnClickListener(CollectorClickListener(this, 4))
        binding.privacyLink.setOnClickListener(CollectorClickListener(this, 5))
        val page = binding.page
        page.inputField.filters = arrayOf<InputFilter>(UppercaseInputFilter())
        page.inputField.doAfterTextChanged { model.ssn.value = it.toString() }
        page.agreeBox.setOnCheckedChangeListener { _, checked -> model.agreed.value = checked }
        model.ssn.observe(this) { update() }
        model.agreed.observe(this) { update() }
        page.button.setOnClickListener(CollectorClickListener(this, 3))
        onBackPressedDispatcher.addCallback(this, true, ui.collector.LinkClickAction(this, 1))
    }

    /** The button is enabled only for a valid identity code with the terms agreed. */
    private fun update() {
        val page = binding!!.page
        val valid = isValidPersonalIdentityCode(model.ssn.value)
        page.valueText.text = model.ssn.value
        page.inputField.error = if (valid || model.ssn.value.isNullOrEmpty()) null else getString(com.jalviza.arrow.R.string.collector_ssn_invalid)
        page.button.isEnabled = valid && model.agreed.value == true
    }

    /** Back: the previous page, or out of the flow (not agreed) from the first. */
    fun goBack() {
        val flipper = binding!!.flipper
        if (flipper.displayedChild > DEFAULT_PAGE) flipper.showPrevious() else finish()
    }

    companion object {
        @JvmField val DEFAULT_PAGE = 0
    }
}
