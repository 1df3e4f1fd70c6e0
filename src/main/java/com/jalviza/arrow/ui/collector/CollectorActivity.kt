package com.jalviza.arrow.ui.collector

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.ui.base.BaseActivity
import bindings.ActivityCollectorBinding
import com.jalviza.arrow.util.ServiceUrlProvider
import ui.collector.CollectorClickListener
import ui.collector.CollectorObserver
import ui.collector.UppercaseInputFilter

/**
 * Collector credit's terms before a collector payment (started by CollectorBridgeActivity for its
 * result): an intro page, then the personal identity code and the agreement to the terms.
 * Continue returns RESULT_OK with "SSN" and "AGREED"; back on the first page returns
 * RESULT_CANCELED; links open the credit terms (PdfActivity) and the privacy page. It has
 * the members ui/collector reads; its clicks are ui.collector.CollectorClickListener's,
 * its input and view model values go through ui.collector.CollectorObserver.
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
        page.inputField.editField.filters = arrayOf(*page.inputField.editField.filters, UppercaseInputFilter())
        page.inputField.editField.doAfterTextChanged { CollectorObserver(this, 4).onChanged(it) }
        page.agreeBox.setOnCheckedChangeListener { _, checked -> CollectorObserver(this, 5).onChanged(checked) }
        page.stateText.setOnClickListener(CollectorClickListener(this, 2))
        model.canContinue.observe(this, CollectorObserver(this, 0))
        model.ssn.observe(this, CollectorObserver(this, 1))
        model.expanded.observe(this, CollectorObserver(this, 2))
        model.ssnValid.observe(this, CollectorObserver(this, 3))
        page.button.setOnClickListener(CollectorClickListener(this, 3))
        onBackPressedDispatcher.addCallback(this, true, ui.collector.LinkClickAction(this, 1))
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
