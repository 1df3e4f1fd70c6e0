package com.jalviza.arrow.data.model

import com.google.gson.Gson
import G6.t
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class CollectorInfoSections(
    val sections: List<CollectorInfoSection>
) {
    /**
     * Builds from a JSON tree by letting Gson map it to this class, then takes its sections.
     */
    constructor(json: t) : this(
        GsonInstrumentation.fromJson(Gson(), json, CollectorInfoSections::class.java)
            .sections
    )
}
