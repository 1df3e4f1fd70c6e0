package com.jalviza.arrow.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalviza.arrow.data.model.GraphQLError
import com.jalviza.arrow.data.model.StructuredErrorData
import java.lang.reflect.Type

internal class GraphQLErrorDeserializer : JsonDeserializer<GraphQLError> {
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GraphQLError {

        // A separate Gson from the API configuration is used for "structured", so that field gets
        // the same adapters as other API models.
        val gson = buildGson(GsonBuilder())

        var status = 0
        var traceId = ""
        var queryPath: List<String> = emptyList()
        var body = ""
        var message = ""
        var structured: StructuredErrorData? = null
        // Missing fields keep their defaults: status 0, empty strings and lists, and null
        // structured data.
        json?.let {
            val jsonObject = json.asJsonObject

            if (jsonObject.has("status")) {
                status = jsonObject.get("status").asInt
            }

            if (jsonObject.has("locations")) {
                val locations = jsonObject.get("locations").asJsonArray
                // Locations without a "trace-id" yield null. The last location that has an ID
                // counts.
                val traceIds = locations.map { location ->
                    location.asJsonObject.entrySet().find {
                        it.key == "trace-id"
                    }?.value?.asString // take the last found trace ID if there are multiple
                }
                // An empty "locations" array, or one with no trace IDs, gives an empty string.
                traceId = traceIds.lastOrNull { it != null } ?: ""
            }
            if (jsonObject.has("query-path")) {
                queryPath = jsonObject.get("query-path").asJsonArray.map { it.asString }
            }

            if (jsonObject.has("body")) {
                body = jsonObject.get("body").asString
            }
            if (jsonObject.has("message")) {
                message = jsonObject.get("message").asString
            }

            if (jsonObject.has("structured")) {
                val structuredObject = jsonObject.get("structured")
                structured = gson.fromJson(structuredObject, StructuredErrorData::class.java)
            }
        }

        // Errors for a two-part query path containing "widget" are replaced by an empty 200 error
        val ignore = queryPath.size == 2 && queryPath.contains("widget")

        // Ignored errors carry status 200 and no details, so callers can treat them like a
        // success.
        return if(ignore) {
            GraphQLError(200, "", emptyList(),"", "", null)
        } else {
            GraphQLError(status, traceId, queryPath, body, message, structured)
        }
    }
}
