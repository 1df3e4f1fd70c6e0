package com.jalviza.arrow.ui.collector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalviza.arrow.util.ServiceUrlProvider

/** What the collector screen collects (a gap, from ui/collector's reads): the identity code, the agreement, the terms text opened. */
class CollectorViewModel : ViewModel() {
    @JvmField val ssn = MutableLiveData("")
    @JvmField val agreed = MutableLiveData(false)
    @JvmField val expanded = MutableLiveData(false)
    /** Set by CollectorActivity; gives the terms and privacy links their language. */
    @JvmField var serviceUrlProvider: ServiceUrlProvider? = null
}
