/*
 * Wraps a list of titled sections and can be built directly from a Gson JsonElement.
 */
package com.jalviza.arrow.data.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class CollectorInfoSections(
    val sections: List<CollectorInfoSection>
) {
    /**
     * Deserializes the element as a whole CollectorInfoSections with a new Gson instance,
     * expecting a "sections" field, and keeps only its list.
     */
    constructor(json: JsonElement) : this(
        GsonInstrumentation.fromJson(Gson(), json, CollectorInfoSections::class.java)
            .sections
    )
}
