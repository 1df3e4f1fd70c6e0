package com.jalviza.arrow.ui.collector

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.jalviza.arrow.util.ServiceUrlProvider
import com.jalviza.arrow.util.isValidPersonalIdentityCode

/** What the collector screen collects (as ui/collector reads it): the identity code, the agreement, the terms text opened, and what the screen shows of them. */
class CollectorViewModel : ViewModel() {
    @JvmField val ssn = MutableLiveData("")
    @JvmField val agreed = MutableLiveData(false)
    @JvmField val expanded = MutableLiveData(false)
    /** Whether a typed identity code is valid (nothing while the field is empty). */
    @JvmField val ssnValid = MediatorLiveData<Boolean>().apply {
        addSource(ssn) { if (!it.isNullOrEmpty()) value = isValidPersonalIdentityCode(it) }
    }
    /** Continue: a valid identity code with the terms agreed. */
    @JvmField val canContinue = MediatorLiveData<Boolean>().apply {
        val update = Observer<Any?> { value = isValidPersonalIdentityCode(ssn.value) && agreed.value == true }
        addSource(ssn, update)
        addSource(agreed, update)
    }
    /** Set by CollectorActivity; gives the terms and privacy links their language. */
    @JvmField var serviceUrlProvider: ServiceUrlProvider? = null
}
